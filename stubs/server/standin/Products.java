package standin;

/** Stand-in endpoints: Products. */
final class Products {
    private Products() { }

    static void register(StandInServer server) {
    }
}
