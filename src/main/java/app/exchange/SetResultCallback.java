package app.exchange;

import java.util.Set;

import reflect.TypeCapture;

class SetResultCallback extends TypeCapture<Set<String>> {

    SetResultCallback(CardLaunchCallback outerClass) {
        this.outer = outerClass;

    }

    final CardLaunchCallback outer;

}
