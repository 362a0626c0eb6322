package html.nodes;

/** A parsed HTML document (the name app.http gives jsoup's Document). */
public class AdManager extends org.jsoup.nodes.Document {
    public AdManager(String baseUri) {
        super(baseUri);
    }
}
