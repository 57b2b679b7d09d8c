/*
 * A Parcelable value that also supplies a string label.
 */
package app.state;

import android.os.Parcelable;

public interface LabeledParcelable extends Parcelable{

    public abstract String getLabel();
    
}
