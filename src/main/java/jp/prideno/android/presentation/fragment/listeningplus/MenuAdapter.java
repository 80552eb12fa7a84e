/*
 * Shows a menu of two section headers, one quick word quiz row and one row per liaison training
 * menu, all built once in the constructor into a flat list of MenuItem subclasses. getItemViewType
 * maps each item's class to a view type, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder hands the item to a bind method. That method fills the texts, the new badge,
 * the card background and the click handler. The background depends on whether the next item is a
 * header, so binding reads neighbouring entries of the same list.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.prideno.android.R;
import jp.prideno.android.audio.SoundEffect;
import jp.prideno.android.domain.entity.LiaisonTrainingMenu;
import jp.prideno.android.domain.entity.QuickWordQuizMenu;
import jp.prideno.android.domain.valueobject.LiaisonTrainingType;
import jp.prideno.android.timing.Duration;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type constants. getItemViewType and onCreateViewHolder must agree on these values.
   */
  private static final int MENU_TYPE = 1;

  private static final int HEADER_TYPE = 0;

  private static final int LIAISON_MENU_TYPE = 2;

  private Context context;

  private LayoutInflater inflater;

  /**
   * Filled only in the constructor, in fixed order: quiz header, quiz item, liaison header, then
   * one LiaisonMenuItem per input menu in list order. Index 1 is therefore always the quiz item.
   */
  private List<MenuItem> items = new ArrayList<>();

  /**
   * May stay null, in which case taps on available rows do nothing and play no sound.
   */
  private MenuListener listener;

  private static class HeaderItem extends MenuItem {

    public final String title;

    public HeaderItem(String title) {
      this.title = title;
    }
  }

  /**
   * Display values for a liaison row, with the ability names already resolved to strings so
   * binding needs no type lookup.
   */
  private static class LiaisonMenuItem extends MenuItem {

    public final boolean available;

    public final double totalElapsedTime;

    public final String easyName;

    public final String abilityName;

    public final boolean hasUpdate;

    public final int numOfStudy;

    public final LiaisonTrainingMenu menu;

    public LiaisonMenuItem(LiaisonTrainingMenu menu, String easyName, String abilityName,
        int numOfStudy, double totalElapsedTime, boolean hasUpdate, boolean available) {
      this.menu = menu;
      this.easyName = easyName;
      this.abilityName = abilityName;
      this.numOfStudy = numOfStudy;
      this.totalElapsedTime = totalElapsedTime;
      this.hasUpdate = hasUpdate;
      this.available = available;
    }
  }

  /**
   * Marker base type; the concrete subclass alone decides the view type.
   */
  private static class MenuItem {}

  private static class QuickWordQuizMenuItem extends MenuItem {

    public final boolean available;

    public final double totalElapsedTime;

    public final boolean hasUpdate;

    public final QuickWordQuizMenu menu;

    public final int numOfStudy;

    public QuickWordQuizMenuItem(QuickWordQuizMenu menu, int numOfStudy, double totalElapsedTime,
        boolean hasUpdate, boolean available) {
      this.menu = menu;
      this.numOfStudy = numOfStudy;
      this.totalElapsedTime = totalElapsedTime;
      this.hasUpdate = hasUpdate;
      this.available = available;
    }
  }

  /**
   * Serves both the quiz layout and the liaison layout; the quiz binder never sets subtitleText.
   */
  private static class MenuItemViewHolder extends RecyclerView.ViewHolder {

    ImageView iconImage;

    TextView newBadge;

    TextView subtitleText;

    TextView titleText;

    TextView abilityText;

    TextView trainingCountText;

    TextView studiedTimeText;

    public MenuItemViewHolder(View itemView) {
      super(itemView);
      // Turns off the view's platform click sound, because the click handlers play
      // SoundEffect.ButtonTap themselves.
      itemView.setSoundEffectsEnabled(false);
      iconImage = itemView.findViewById(R.id.icon_image_view);
      newBadge = itemView.findViewById(R.id.new_text_view);
      subtitleText = itemView.findViewById(R.id.subtitle_text_view);
      titleText = itemView.findViewById(R.id.title_text_view);
      abilityText = itemView.findViewById(R.id.ability_text_view);
      trainingCountText = itemView.findViewById(R.id.num_of_trainings_text_view);
      studiedTimeText = itemView.findViewById(R.id.studied_time_text_view);
    }
  }

  public interface MenuListener {

    void onQuickWordQuizClick(QuickWordQuizMenu menu);

    void onLiaisonTrainingClick(LiaisonTrainingMenu menu);
  }

  /**
   * quickWordQuizMenu and liaisonTrainingMenus must be non-null, since both are read here. Each
   * liaison menu's type code goes through LiaisonTrainingType.get, and both ability names are
   * resolved with this context now, so the stored strings keep the language in effect at
   * construction.
   */
  public MenuAdapter(Context context, QuickWordQuizMenu quickWordQuizMenu,
      List<LiaisonTrainingMenu> liaisonTrainingMenus) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    items.add(new HeaderItem(context.getString(R.string.listeningplus_menu__try_quick_word_quiz)));
    items.add(new QuickWordQuizMenuItem(quickWordQuizMenu, quickWordQuizMenu.getNumOfStudy(),
        quickWordQuizMenu.getTotalElapsedTime(),
        quickWordQuizMenu.isHasUpdate(),
        quickWordQuizMenu.isAvailable()));
    items.add(new HeaderItem(context.getString(R.string.listeningplus_menu__try_liaison_traiing)));
    for (LiaisonTrainingMenu menu : liaisonTrainingMenus) {
      LiaisonTrainingType type = LiaisonTrainingType.get(menu.getLiaisonTrainingType());
      items.add(new LiaisonMenuItem(menu, type.getAbilityEasyName(context),
          type.getAbilityName(context), menu.getNumOfStudy(), menu.getTotalElapsedTime(),
          menu.isHasUpdate(), menu.isAvailable()));
    }
  }

  private static class HeaderViewHolder extends RecyclerView.ViewHolder {

    TextView titleText;

    public HeaderViewHolder(View itemView) {
      super(itemView);
      titleText = itemView.findViewById(R.id.title_text_view);
    }
  }

  private void bindHeader(final HeaderItem item, HeaderViewHolder holder) {
    holder.titleText.setText(item.title);
  }

  /**
   * position is the adapter position and is only used to look at the following item when picking
   * the background.
   */
  private void bindQuickWordQuizItem(final QuickWordQuizMenuItem item, MenuItemViewHolder holder,
      int position) {
    holder.titleText.setText(R.string.listeningplus_menu__quick_word_quiz);
    holder.abilityText.setText(R.string.listeningplus_menu__sound_vocaburary);
    // Locale.US keeps the count in ASCII digits whatever the device locale is.
    holder.trainingCountText.setText(String.format(Locale.US, "%d", item.numOfStudy));
    // The elapsed seconds are split by Duration. When the hours part is zero only the minutes
    // format is used; otherwise hours and minutes both go into the longer format.
    Duration duration = Duration.fromSeconds(item.totalElapsedTime);
    String s;
    if (duration.getHours() == 0) {
      s = context.getString(R.string.listeningplus_menu__minutes, duration.getMinutes());
    } else {
      s = context.getString(R.string.listeningplus_menu__hours_minutes, duration.getHours(),
          duration.getMinutes());
    }
    // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift between
    // items with and without updates.
    if (item.hasUpdate) {
      holder.newBadge.setVisibility(View.VISIBLE);
    } else {
      holder.newBadge.setVisibility(View.INVISIBLE);
    }

    holder.studiedTimeText.setText(s);
    // Items followed by another menu item get the middle background, the last of a group the bottom one.
    if (position + 1 < getItemCount() && !(items.get(
        position + 1) instanceof HeaderItem)) {
      holder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_menu__middle);
    } else {
      holder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_menu__bottom);
    }
    // Unavailable rows show a lock icon and get a null click listener. The null also clears a
    // handler left on a recycled view by an earlier bind.
    if (item.available) {
      holder.iconImage.setImageResource(R.drawable.ico_mydrill_listening);
      // The handler captures this item's menu, so each bind replaces the handler set before it.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            SoundEffect.ButtonTap.play();
            listener.onQuickWordQuizClick(item.menu);
          }
        }
      });
    } else {
      holder.iconImage.setImageResource(R.drawable.ico_lesson_lock);
      holder.itemView.setOnClickListener(null);
    }
  }

  /**
   * Same steps as the quiz binder, except that it sets the subtitle, puts the easy ability name
   * into a format string for the title, and shows the stored ability name on the ability line.
   */
  private void bindLiaisonItem(final LiaisonMenuItem item, MenuItemViewHolder holder,
      int position) {
    holder.subtitleText.setText(R.string.listeningplus_menu__liaison_training);
    holder.titleText.setText(context.getString(R.string.listeningplus_menu__ability_suffix,
        item.easyName));
    holder.abilityText.setText(item.abilityName);
    holder.trainingCountText.setText(String.format(Locale.US, "%d", item.numOfStudy));
    Duration trainingDuration = Duration.fromSeconds(item.totalElapsedTime);
    String s;
    if (trainingDuration.getHours() == 0) {
      s = context.getString(R.string.listeningplus_menu__minutes, trainingDuration.getMinutes());
    } else {
      s = context.getString(R.string.listeningplus_menu__hours_minutes, trainingDuration.getHours(),
          trainingDuration.getMinutes());
    }

    if (item.hasUpdate) {
      holder.newBadge.setVisibility(View.VISIBLE);
    } else {
      holder.newBadge.setVisibility(View.INVISIBLE);
    }

    holder.studiedTimeText.setText(s);
    // Take two liaison menus, giving the list header, quiz, header, L1, L2. L1 at position 3 is
    // followed by L2 and gets the middle shape. L2 at position 4 is the last item and gets the
    // bottom one, as does the quiz row at 1, which a header follows.
    if (position + 1 < getItemCount() && !(items.get(
        position + 1) instanceof HeaderItem)) {
      holder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_menu__middle);
    } else {
      holder.itemView.setBackgroundResource(R.drawable.selector__listeningplus_menu__bottom);
    }
    // Available liaison rows use the dictation icon; unavailable ones lock like the quiz row.
    if (item.available) {
      holder.iconImage.setImageResource(R.drawable.ico_mydrill_dictation);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            SoundEffect.ButtonTap.play();
            listener.onLiaisonTrainingClick(item.menu);
          }
        }
      });
    } else {
      holder.iconImage.setImageResource(R.drawable.ico_lesson_lock);
      holder.itemView.setOnClickListener(null);
    }
  }

  /**
   * Can be called before or after binding, because the handlers read the field only when a row is
   * clicked.
   */
  public void setListener(MenuListener listener) {
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Returns -1 only for an item of no known subclass, and the constructor never adds one.
   */
  @Override public int getItemViewType(int position) {
    MenuItem item = items.get(position);
    if (item instanceof HeaderItem) {
      return HEADER_TYPE;
    } else if (item instanceof QuickWordQuizMenuItem) {
      return MENU_TYPE;
    } else if (item instanceof LiaisonMenuItem) {
      return LIAISON_MENU_TYPE;
    }
    return -1;
  }

  /**
   * Each branch needs both the item class and the holder class to match; any other pair is left
   * unbound.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MenuItem item = items.get(position);
    if (item instanceof HeaderItem && holder instanceof HeaderViewHolder) {
      HeaderItem headerItem = (HeaderItem) item;
      bindHeader(headerItem, (HeaderViewHolder) holder);
    } else if (item instanceof QuickWordQuizMenuItem && holder instanceof MenuItemViewHolder) {
      QuickWordQuizMenuItem menu = (QuickWordQuizMenuItem) item;
      bindQuickWordQuizItem(menu, (MenuItemViewHolder) holder, position);
    } else if (item instanceof LiaisonMenuItem && holder instanceof MenuItemViewHolder) {
      LiaisonMenuItem menu = (LiaisonMenuItem) item;
      bindLiaisonItem(menu, (MenuItemViewHolder) holder, position);
    }
  }

  /**
   * The quiz and liaison types share MenuItemViewHolder but inflate different layouts. Keeping
   * distinct type values stops RecyclerView from reusing one layout for the other's rows.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == HEADER_TYPE) {
      return new HeaderViewHolder(
          inflater.inflate(R.layout.view_listeningplus_menu_header, parent, false));
    } else if (viewType == MENU_TYPE) {
      return new MenuItemViewHolder(
          inflater.inflate(R.layout.view_listeningplus_quick_word_quiz_menu, parent, false));
    } else if (viewType == LIAISON_MENU_TYPE) {
      return new MenuItemViewHolder(
          inflater.inflate(R.layout.view_listeningplus_liaison_menu, parent, false));
    }
    return null;
  }
}
