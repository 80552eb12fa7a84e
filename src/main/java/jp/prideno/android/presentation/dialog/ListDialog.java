/*
 * Shows a titled list of strings with a cancel link and reports the tapped position to the target
 * fragment. Title, message and items come from the arguments under the keys title, message and
 * items, read in onAttach before onCreateDialog uses them. An item tap or the cancel link
 * dismisses the dialog. Only an item tap notifies, and only when the target fragment implements
 * ListItemListener.
 */
package jp.prideno.android.presentation.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import jp.prideno.android.R;

public class ListDialog extends DialogFragment {

  public interface ListItemListener {

    void onItemSelected(ListDialog dialog, int position);
  }

  private String title;
  private String message;
  private String[] items;

  private ListItemListener listener;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    Bundle bundle = getArguments();
    title = bundle.getString("title");
    message = bundle.getString("message");
    items = bundle.getStringArray("items");

    Fragment fragment = getTargetFragment();
    // instanceof is false for a null target, so without a target the dialog still works but
    // reports nothing.
    if (fragment instanceof ListItemListener) {
      listener = (ListItemListener) fragment;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
    dialog.setContentView(R.layout.dialog_list);
    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

    TextView titleView = (TextView) dialog.findViewById(R.id.title_text_view);
    titleView.setText(title);

    TextView messageView = (TextView) dialog.findViewById(R.id.message_text_view);
    messageView.setText(message);

    ListItemAdapter adapter = new ListItemAdapter(getContext(), items);
    ListView listView = (ListView) dialog.findViewById(R.id.list_view);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is told before dismiss so it receives the position while the dialog is
        // still attached.
        if (listener != null) {
          listener.onItemSelected(ListDialog.this, position);
        }
        dismiss();
      }
    });

    View cancelView = dialog.findViewById(R.id.cancel_text_view);
    cancelView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    return dialog;
  }

  /**
   * Passes 0 as the layout resource to the superclass because getView inflates view_list_item
   * itself.
   */
  private static class ListItemAdapter extends ArrayAdapter<String> {

    private LayoutInflater inflater;

    public ListItemAdapter(Context context, String[] objects) {
      super(context, 0, objects);
      inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View v = convertView;
      // Reuses a recycled row when one is supplied, which is why the divider visibility is set on
      // every call below.
      if (v == null) {
        v = inflater.inflate(R.layout.view_list_item, parent, false);
      }

      String item = getItem(position);
      TextView textView = (TextView) v.findViewById(R.id.text_view);
      textView.setText(item);

      // Hides the divider under the last row only; with 3 items, position 2 gives 3 == getCount()
      // and hides it, while positions 0 and 1 show it.
      if ((position + 1) == getCount()) {
        v.findViewById(R.id.divider).setVisibility(View.GONE);
      } else {
        v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
      }

      return v;
    }
  }
}
