package standin;

/** Stand-in endpoints: Users. */
final class Users {
    private Users() { }

    static void register(StandInServer server) {
    }
}
