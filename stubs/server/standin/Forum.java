package standin;

/** Stand-in endpoints: Forum (boards, posts, replies). */
final class Forum {
    private Forum() { }

    static void register(StandInServer server) {
    }
}
