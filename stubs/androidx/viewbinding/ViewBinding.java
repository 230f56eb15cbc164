// Stand-in for androidx.databinding:viewbinding (not served): the type that the binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
  View getRoot();
}
