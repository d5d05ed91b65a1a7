package standin;

/** Stand-in endpoints: Pages. */
final class Pages {
    private Pages() { }

    static void register(StandInServer server) {
    }
}
