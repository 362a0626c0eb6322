/*
 * Captures the Set<String> type through TypeCapture and holds its owning PurchaseManager.
 */
package app.exchange;

import java.util.Set;

import reflect.TypeCapture;

class SetResultCallback extends TypeCapture<Set<String>> {

    SetResultCallback(PurchaseManager outerClass) {
        this.outer = outerClass;

    }

    final PurchaseManager outer;

}
