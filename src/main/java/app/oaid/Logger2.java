package app.oaid;

/** The logger handed to IdentifierFetcher (which does not keep it). */
class Logger2 {
}
