package standin;

/** The hospital server stand-in's endpoints for one area of the app (see HospitalServer). */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(HospitalServer server) {
    }
}
