/*
 * Lists mock tests with a name, a description and a price label. Tests are appended with addTest
 * and removed together by clear. A row tap goes through MockTestClickListener to the listener
 * field with the tapped position.
 */
package app.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.model.MockTest.Mocktest;

import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MockTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<Mocktest> tests = new ArrayList<Mocktest>();

    ItemClickListener listener;

    protected Activity activity;


    public MockTestAdapter(Activity activity, ItemClickListener listener) {

        this.activity = activity;
        this.listener = listener;

    }


    @Override
    public int getItemCount() {
        return tests.size();
    }

    public void addTest(Mocktest test) {
        tests.add(test);
        // indexOf returns the first equal element, so a duplicate notifies the earlier position.
        notifyItemInserted(tests.indexOf(test));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // create a new view
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mocktest_list_view, viewGroup, false);
        MockTestHolder vh = new MockTestHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        final Mocktest test = tests.get(pos);
        try {
            final MockTestHolder holder = (MockTestHolder) viewHolder;
            // Name and description are parsed as HTML, so markup in them renders as styled text
            // rather than literal tags.
            holder.nameView.setText(Html.fromHtml(test.getProductName()));
            holder.descView.setText(Html.fromHtml(test.getDescription1()));

            // An isPaid of 0 shows FREE; any other value, not only 1, shows the price, so a price
            // of 99 becomes Rs.99 Only.
            if (test.getIsPaid() == 0)
                holder.priceView.setText("FREE");
            else
                holder.priceView.setText("Rs." + test.getPrice() + " Only");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clear() {
        // An already empty list skips the refresh notification.
        if (tests.size() > 0) {
            tests.clear();
            notifyDataSetChanged();
        }
    }

    public Mocktest getTest(int pos) {
        // Throws for a position outside the list, such as NO_POSITION.
        return tests.get(pos);
    }

    public class MockTestHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView descView;
        TextView priceView;


        public MockTestHolder(View view) {
            super(view);

            nameView = (TextView) view.findViewById(R.id.txtTestName);
            descView = (TextView) view.findViewById(R.id.txtDesc1);
            priceView = (TextView) view.findViewById(R.id.txtISFree);


            // A whole-row click listener, attached once per holder.
            view.setOnClickListener(new MockTestClickListener(this, MockTestAdapter.this));

        }
    }
}
