package app.util2;

/** The application-context holder under the name the init tasks use: see AppContextHolder. */
public class ContextHelper extends AppContextHolder {
}
