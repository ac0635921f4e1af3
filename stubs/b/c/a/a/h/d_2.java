// Stand-in for the play services task failure listener (b.c.a.a.h.d_2).
package b.c.a.a.h;

public interface d_2 {
    void a(Exception failure);
}
