// Stand-in for the play services task success listener (b.c.a.a.h.e_2).
package b.c.a.a.h;

public interface e_2<T> {
    void a(T result);
}
