package standin;

/** The hospital server stand-in's endpoints for one area of the app (see HospitalServer). */
final class AuthEndpoints {
    private AuthEndpoints() {
    }

    static void register(HospitalServer server) {
    }
}
