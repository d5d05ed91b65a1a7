package standin;

/** Stand-in endpoints: Interact (the chat "我的需求"). */
final class Interact {
    private Interact() { }

    static void register(StandInServer server) {
    }
}
