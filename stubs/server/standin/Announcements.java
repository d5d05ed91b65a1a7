package standin;

/** Stand-in endpoints: Announcements. */
final class Announcements {
    private Announcements() { }

    static void register(StandInServer server) {
    }
}
