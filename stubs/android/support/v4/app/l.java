// Stand-in for the support library's Fragment: a(inflater, container, state) its view, Q()/R()
// pause/resume, j() its arguments, l() its context, m(Bundle) sets the arguments.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class l {
    private Bundle arguments;
    Context context;
    View view;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void Q() {
    }

    public void R() {
    }

    public Bundle j() {
        return arguments;
    }

    public Context l() {
        return context;
    }

    public void m(Bundle arguments) {
        this.arguments = arguments;
    }
}
