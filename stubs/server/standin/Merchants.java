package standin;

/** Stand-in endpoints: Merchants. */
final class Merchants {
    private Merchants() { }

    static void register(StandInServer server) {
    }
}
