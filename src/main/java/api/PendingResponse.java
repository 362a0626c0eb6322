package api;

import net.welrolor.ApiResponse;

/** Server answer of a purchase route (code, message, data). */
public class PendingResponse extends ApiResponse<Object> {
}
