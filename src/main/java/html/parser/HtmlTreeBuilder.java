/*
 * Builds a node tree from tokens with plain XML-style nesting rather than HTML repair rules.
 * processToken routes each token: start tags become children of the current element and, unless
 * self-closing, are pushed on the element stack; end tags pop back to the nearest open element of
 * that name; text, comments and doctypes are appended to the current element. The document sits at
 * the bottom of the stack and is set to XML output syntax. parse and parseString build a whole
 * document with no error tracking, and parseFragment returns the document's top-level nodes.
 */
package html.parser;

import app.http.Http;
import html.helper.Validate;
import html.nodes.Comment;
import html.nodes.Document;
import html.nodes.DocumentType;
import html.nodes.Element;
import html.nodes.LeafNode;
import html.nodes.Node;
import html.nodes.TextNode;
import html.nodes.XmlDeclaration;

import java.io.Reader;
import java.io.StringReader;
import java.util.List;

public class HtmlTreeBuilder extends TreeBuilder {

    /**
     * Every node lands under whichever element is current, so nesting follows the element stack.
     */
    private void insert(Node node) {
        currentElement().appendChild(node);
    }

    @Override
    NetworkConfig defaultTreeType() {
        return NetworkConfig.preserveCase;
    }

    @Override
    protected void initialise(Reader input, String baseUri, VastMediaFile errorTracker, NetworkConfig settings) {
        super.initialise(input, baseUri, errorTracker, settings);
        // the document is the root of the element stack
        stack.add(doc);
        doc.outputSettings().syntax(Document.OutputSettings.Syntax.xml);
    }

    /**
     * Always returns true; EOF adds nothing and any token type not listed fails through
     * Validate.fail.
     */
    @Override
    protected boolean processToken(Token token) {
        switch (token.type) {
            case StartTag:
                Token.StartTagToken startTagToken = token.asStartTag();
                insertStartTag(startTagToken);
                break;
            case EndTag:
                popStackToClose(token.asEndTag());
                break;
            case Comment:
                insertComment(token.asComment());
                break;
            case Character:
                insertCharacter(token.asCharacter());
                break;
            case Doctype:
                insertDoctype(token.asDoctype());
                break;
            case EOF:
                break;
            default:
                Validate.fail("Unexpected token type: " + token.type);
        }
        return true;
    }

    Document parse(Reader input, String baseUri) {
        return parseDocument(input, baseUri, VastMediaFile.noTracking(), NetworkConfig.preserveCase);
    }

    Document parseString(String input, String baseUri) {
        return parseDocument(new StringReader(input), baseUri, VastMediaFile.noTracking(), NetworkConfig.preserveCase);
    }

    Element insertStartTag(Token.StartTagToken startTag) {
        Tag tag = Tag.valueOf(startTag.name(), settings);
        // Attributes are normalized by the settings before the element is built.
        Element el = new Element(tag, baseUri, settings.normalizeAttributes(startTag.attributes));
        insert(el);
        // Self-closing elements are not pushed, so following nodes become their siblings rather
        // than children.
        if (startTag.isSelfClosing()) {
            // an unknown tag remembers that it was written self-closing
            if (!tag.isKnownTag()) {
                tag.setSelfClosing();
            }
        } else {
            stack.add(el);
        }
        return el;
    }

    void insertComment(Token.CommentToken token) {
        Comment comment = new Comment(token.getData());
        LeafNode insert = comment;
        if (token.bogus) { // xml declarations are emitted as bogus comments (which is right for html, but not xml)
            // so we do a bit of a hack and parse the data as an element to pull the attributes out
            String data = comment.getData();
            // Worked case: data ?xml version="1.0"? starts with ?, loses its first and last
            // characters and is reparsed as <xml version="1.0">, whose first element gives the
            // name xml and its attributes. The length check keeps substring from failing on a
            // one-character string.
            if (data.length() > 1 && (data.startsWith("!") || data.startsWith("?"))) {
                Document doc = Http.parse("<" + data.substring(1, data.length() - 1) + ">", baseUri, ContextHelper.xmlParser());
                // If reparsing yields no element, the token stays a plain comment.
                if (doc.children().size() > 0) {
                    Element el = doc.child(0);
                    // The flag is true only for declarations written with !.
                    XmlDeclaration xmlDeclaration = new XmlDeclaration(settings.normalizeTag(el.tagName()), data.startsWith("!"));
                    xmlDeclaration.attributes().addAll(el.attributes());
                    insert = xmlDeclaration;
                }
            }
        }
        insert(insert);
    }

    void insertCharacter(Token.CharacterToken token) {
        insert(new TextNode(token.getData()));
    }

    void insertDoctype(Token.DoctypeToken token) {
        DocumentType doctypeNode = new DocumentType(settings.normalizeTag(token.getName()), token.getPublicIdentifier(), token.getSystemIdentifier());
        // The public/system key from the token is carried onto the node.
        doctypeNode.setPubSysKey(token.getPubSysKey());
        insert(doctypeNode);
    }

    /**
     * If the stack contains an element with this tag's name, pop up the stack to remove the first occurrence. If not
     * found, skips.
     */
    private void popStackToClose(Token.EndTagToken endTag) {
        String elName = endTag.name();
        Element firstFound = null;

        // The first pass only searches, top down, so an end tag with no open match leaves the
        // stack untouched.
        for (int pos = stack.size() - 1; pos >= 0; pos--) {
            Element next = stack.get(pos);
            if (next.nodeName().equals(elName)) {
                firstFound = next;
                break;
            }
        }
        if (firstFound == null)
            return; // not found, skip

        // The second pass pops from the top through the match, e.g. stack doc, a, b, c with end
        // tag b leaves doc, a.
        for (int pos = stack.size() - 1; pos >= 0; pos--) {
            Element next = stack.get(pos);
            stack.remove(pos);
            if (next == firstFound)
                break;
        }
    }

    /**
     * Re-initialises the builder with the fragment, runs the parser and returns the nodes attached
     * directly to the document.
     */
    List<Node> parseFragment(String inputFragment, String baseUri, VastMediaFile errors, NetworkConfig settings) {
        initialise(new StringReader(inputFragment), baseUri, errors, settings);
        runParser();
        return doc.childNodes();
    }
}
