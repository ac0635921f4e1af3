// Stand-in for the play services task completion listener (b.c.a.a.h.c_2).
package b.c.a.a.h;

public interface c_2<T> {
    void a(h<T> task);
}
