package standin;

/** Stand-in endpoints: a forum post's detail and its replies. */
final class Posts {
    private Posts() { }

    static void register(StandInServer server) {
    }
}
