/*
 * Static helpers that fill views from lesson data: bindText joins sentence items into one string,
 * passing each important item through a string resource format, and renders the result with
 * Html.fromHtml; bindAdapter wraps an expression list in a new ExpressionAdapter. For a null list,
 * both clear the view by setting null text or a null adapter.
 */
package jp.prideno.android.presentation.dailylesson.quickresponse.importantexpression;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantExpressionItem;
import jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantSentenceItem;

/**
 * 重要文をTextViewに、重要表現リストをRecyclerViewに設定します。
 */
public class ExpressionTextBinder {

    private static String buildText(Context context, List<ImportantSentenceItem> items) {
        StringBuilder builder = new StringBuilder();
        final int max = items.size();
        for (int i = 0; i < max; ++i) {
            jp.prideno.android.presentation.dailylesson.quickresponse.quiz.importantexpression.ImportantSentenceItem item = items.get(i);
            if (item.isImportant()) {
                builder.append(context.getString(R.string.sentence__text_color_bold_format,
                        item.getBody()));
            } else {
                builder.append(item.getBody());
            }

            // A space goes between items but not after the last one: for [A marked important, B
            // plain] the result is the formatted A, a space, then B; an empty list gives an empty
            // string.
            if (i != max - 1) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    /**
     * TextViewに文字列を設定します。
     * @param textView 描画するTextView。
     * @param items 文字列リスト。
     */
    public static void bindText(TextView textView, List<ImportantSentenceItem> items) {
        if (items != null) {
            textView.setText(Html.fromHtml(buildText(textView.getContext(), items)));
        } else {
            textView.setText(null);
        }
    }

    /**
     * RecyclerViewに表現リストのアダプタを設定します。
     * @param recyclerView 描画先のRecyclerView。
     * @param items 表現データリスト。
     */
    public static void bindAdapter(RecyclerView recyclerView, List<ImportantExpressionItem> items) {
        if (items != null) {
            // A new adapter is built on every call, so rebinding replaces the whole list instead
            // of updating the rows already shown.
            recyclerView.setAdapter(new ExpressionAdapter(recyclerView.getContext(), items));
        } else {
            recyclerView.setAdapter(null);
        }
    }
}
