/*
 * Supplies a RecyclerView with one row per ImportantExpressionItem in the list given at
 * construction: each row view is inflated by ExpressionViewHolder.create and filled by that
 * holder's bind call for the row's position.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;

/**
 * 重要表現を表示するRecyclerViewのアダプタ。
 */
public class ExpressionAdapter extends RecyclerView.Adapter<ExpressionViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held by reference and read on every count and bind, so it must not be null;
     * ExpressionTextBinder.bindAdapter sets no adapter at all for a null list.
     */
    private List<ImportantExpressionItem> items;

    /**
     * コンストラクタ。
     * @param context コンテキスト。
     * @param items 表現データリスト。
     */
    public ExpressionAdapter(Context context, List<ImportantExpressionItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ExpressionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public ExpressionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ExpressionViewHolder.create(inflater, parent, false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
