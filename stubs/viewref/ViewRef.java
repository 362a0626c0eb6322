/* Stand-in for the Open Measurement (OMID) SDK (renamed internal): a weak reference to a view. */
package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewRef extends WeakReference<View> {

    public ViewRef(View view) {
        super(view);
    }
}
