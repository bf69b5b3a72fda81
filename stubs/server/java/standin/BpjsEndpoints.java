package standin;

/** The hospital server stand-in's endpoints for one area of the app (see HospitalServer). */
final class BpjsEndpoints {
    private BpjsEndpoints() {
    }

    static void register(HospitalServer server) {
    }
}
