/*
 * Immutable holder pairing a view that overlays an ad with its Open Measurement obstruction
 * purpose and an optional description.
 */
package app.omid.session;

import android.view.View;

import androidx.annotation.Nullable;

import com.iab.omid.library.pubnativenet.adsession.FriendlyObstructionPurpose;

import viewref.ViewRef;

public class FriendlyObstruction {
    private final ViewRef viewRef;
    private final String viewClassName;
    private final FriendlyObstructionPurpose purpose;
    private final String description;

    public FriendlyObstruction(
            View view, FriendlyObstructionPurpose friendlyObstructionPurpose, @Nullable String description) {
        // The view is kept behind a ViewRef, while its canonical class name is read once here;
        // Java gives null for anonymous or local classes.
        this.viewRef = new  ViewRef(view);
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = friendlyObstructionPurpose;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return this.purpose;
    }

    public ViewRef getViewRef() {
        return this.viewRef;
    }

    public String getViewClassName() {
        return this.viewClassName;
    }
}
