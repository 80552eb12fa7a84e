/*
 * Row holder for the expression list: create inflates the row layout through data binding and
 * keeps that binding, and bind hands one ImportantExpressionItem to it so the layout's own binding
 * expressions draw the row.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import jp.prideno.android.R;
import jp.prideno.android.databinding.SingleTextBinding;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;

/**
 * 重要表現のバインディング。
 */
public class ExpressionViewHolder extends RecyclerView.ViewHolder {

    private SingleTextBinding binding;

    /**
     * Private so that instances come only from create; the binding's root view becomes the
     * holder's itemView.
     */
    private ExpressionViewHolder(SingleTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * 表現表示用ViewHolderを生成します。
     * @param inflater inflater。
     * @param parent 親。
     * @param attachToRoot ルートへアタッチする場合にtrue。
     * @return ViewHolder。
     */
    public static ExpressionViewHolder create(LayoutInflater inflater, ViewGroup parent,
            boolean attachToRoot) {
        // attachToRoot is passed straight through; ExpressionAdapter passes false because
        // RecyclerView adds row views to the parent itself.
        SingleTextBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.view_dailylesson_quickresponse_important_expression_item, parent,
                attachToRoot);
        return new ExpressionViewHolder(binding);
    }

    /**
     * 表現データをバインドします。
     * @param item 表現データ。
     */
    public void bind(ImportantExpressionItem item) {
        binding.setItem(item);
    }
}
