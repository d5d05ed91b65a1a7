package standin;

/** Stand-in endpoints: Messages (leave a message, my messages). */
final class Messages {
    private Messages() { }

    static void register(StandInServer server) {
    }
}
