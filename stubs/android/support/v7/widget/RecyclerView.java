// Stand-in for the support library's RecyclerView: a framework grid whose rows are the
// adapter's holders, created and bound by the adapter.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Backs the adapter with a GridView whose BaseAdapter creates a holder only for a fresh row and
 * rebinds a reused row's holder, found through its view tag.
 */
public class RecyclerView extends GridView {

    /** The adapter: a() count, b(parent, type) create, b(holder, position) bind, c() changed. */
    public abstract static class a_2<VH extends x> {
        private BaseAdapter grid;

        public abstract int a();

        public abstract VH b(ViewGroup parent, int viewType);

        public abstract void b(VH holder, int position);

        public final void c() {
            if (grid != null) {
                grid.notifyDataSetChanged();
            }
        }
    }

    /** A row's holder. */
    public static class x {
        public final View itemView;

        public x(View itemView) {
            this.itemView = itemView;
        }
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(final a_2 adapter) {
        adapter.grid = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                x holder = convertView == null ? adapter.b(parent, 0) : (x) convertView.getTag();
                holder.itemView.setTag(holder);
                adapter.b(holder, position);
                return holder.itemView;
            }
        };
        setAdapter(adapter.grid);
    }
}
