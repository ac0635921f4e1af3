// Stand-in for the support library's AppCompatActivity, under its unshrunk name.
package android.support.v7.app;

public class AppCompatActivity extends o {
}
