package E;

import java.io.IOException;

/** okhttp's Callback under its shortened name: a(call, error) on failure, a(call, response) on an answer. */
public interface w_2 {

    void a(A_2 call, IOException e);

    void a(A_2 call, m_2 response) throws IOException;
}
