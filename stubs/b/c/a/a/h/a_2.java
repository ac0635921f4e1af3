// Stand-in for the play services task continuation (b.c.a.a.h.a_2): turns a completed task into a result.
package b.c.a.a.h;

public interface a_2<T, R> {
    R a(h<T> task) throws Exception;
}
