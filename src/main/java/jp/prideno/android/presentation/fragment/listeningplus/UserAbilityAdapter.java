/*
 * Shows a user's ability ranks as a fixed list of fourteen items, built once from a UserAbility.
 * The list holds a top spacer, a word ability card with two ranks, a sentence ability card with
 * one, and a liaison section whose total row is followed by six rows that can play a movie. Each
 * item class maps to its own view type and layout through getItemViewType and onCreateViewHolder.
 * onBindViewHolder matches on base classes, so middle headers bind through the header code and
 * liaison rows through the ability code, which adds the play handler. Each row's background
 * depends on the item after it.
 */
package jp.prideno.android.presentation.fragment.listeningplus;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.prideno.android.R;
import jp.prideno.android.domain.entity.UserAbility;
import jp.prideno.android.domain.valueobject.UserAbilityRank;

public class UserAbilityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type constants shared by getItemViewType and onCreateViewHolder. SPACE_TYPE is also the
   * fallback type.
   */
  private static final int HEADER_TYPE = 1;

  private static final int MIDDLE_HEADER_TYPE = 2;

  private static final int ABILITY_TYPE = 3;

  private static final int SPACE_TYPE = 0;

  private static final int PLAY_ABILITY_TYPE = 4;

  /**
   * Filled only by buildItems, so the fourteen positions, 0 to 13, never change.
   */
  private List<UserAbilityItem> items = new ArrayList<>();

  private Context context;

  private LayoutInflater inflater;

  /**
   * May be null, in which case play taps do nothing.
   */
  private UserAbilityListener listener;

  /**
   * An ability row that also carries the movie id passed to onPlayClick. It gets its own view
   * type, whose layout has a play image.
   */
  private static class LiaisonAbilityItem extends AbilityItem {

    public final String movieReferenceId;

    public LiaisonAbilityItem(String name, String trainingLabel, UserAbilityRank rank,
        String movieReferenceId) {
      super(name, trainingLabel, rank);
      this.movieReferenceId = movieReferenceId;
    }
  }

  /**
   * trainingLabel may be null, which makes bindAbility hide the training line.
   */
  private static class AbilityItem extends UserAbilityItem {

    public final String name;

    public final String trainingLabel;

    public final UserAbilityRank rank;

    public AbilityItem(String name, String trainingLabel, UserAbilityRank rank) {
      this.name = name;
      this.trainingLabel = trainingLabel;
      this.rank = rank;
    }
  }

  /**
   * Carries no data; it only produces the spacer row.
   */
  private static class SpacerItem extends UserAbilityItem {}

  private static class HeaderItem extends UserAbilityItem {

    public final String text;

    public HeaderItem(String text) {
      this.text = text;
    }
  }

  /**
   * Has its own view type and layout but binds through the HeaderItem path, since its holder
   * extends TitleHeaderViewHolder.
   */
  private static class MiddleHeaderItem extends HeaderItem {

    public MiddleHeaderItem(String text) {
      super(text);
    }
  }

  private static class UserAbilityItem {}

  public interface UserAbilityListener {

    void onPlayClick(String movieReferenceId);
  }

  /**
   * ability must be non-null; every rank and movie id is read from it here, once.
   */
  public UserAbilityAdapter(Context context, UserAbility ability) {
    this.context = context;
    inflater = LayoutInflater.from(this.context);
    buildItems(ability);
  }

  /**
   * Order matters, because each row's background is chosen from the row after it, so inserting a
   * row changes its neighbour's look. Every rank value goes through UserAbilityRank.get. The
   * conversation understanding label appears under both the word and the sentence headers; the
   * header above it and the training line tell the two apart.
   */
  private void buildItems(UserAbility ability) {
    items.add(new SpacerItem());
    items.add(new HeaderItem(context.getString(R.string.listeningplus_user_ability__word_ability)));
    items.add(
        new AbilityItem(context.getString(R.string.listeningplus_user_ability__sound_vocabulary),
            context.getString(R.string.listeningplus_user_ability__quick_word_quiz),
            UserAbilityRank.get(ability.getSoundVocabulary())));
    items.add(new AbilityItem(
        context.getString(R.string.listeningplus_user_ability__conversation_understanding),
        context.getString(R.string.listeningplus_user_ability__quick_word_quiz),
        UserAbilityRank.get(ability.getWordUnderstandingSpeed())));
    items.add(
        new HeaderItem(context.getString(R.string.listeningplus_user_ability__sentence_ability)));
    // A null trainingLabel hides the training text for this row.
    items.add(new AbilityItem(
        context.getString(R.string.listeningplus_user_ability__conversation_understanding), null,
        UserAbilityRank.get(ability.getSentenceUnderstandingSpeed())));
    items.add(new MiddleHeaderItem(
        context.getString(R.string.listeningplus_user_ability__liaison_ability)));
    // No training label here either; the six rows below it are liaison items with a play image.
    items.add(new AbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_total),
        null,
        UserAbilityRank.get(ability.getLiaisonTotal())));
    // Each liaison row pairs its rank with the movie id that its play image sends to the listener.
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_linking),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonLinking()),
        ability.getLiaisonLinkingMovieReferenceId()));
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_elision),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonElision()),
        ability.getLiaisonElisionMovieReferenceId()));
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_assimilation),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonAssimilation()),
        ability.getLiaisonAssimilationMovieReferenceId()));
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_contraction),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonContraction()),
        ability.getLiaisonContractionMovieReferenceId()));
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_reduction),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonReduction()),
        ability.getLiaisonReductionMovieReferenceId()));
    items.add(new LiaisonAbilityItem(
        context.getString(R.string.listeningplus_user_ability__liaison_transformation),
        context.getString(R.string.listeningplus_user_ability__liaison_training),
        UserAbilityRank.get(ability.getLiaisonTransformation()),
        ability.getLiaisonTransformationMovieReferenceId()));
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public int getItemViewType(int position) {
    UserAbilityItem item = items.get(position);
    // Subclasses are checked before their parents.
    if (item instanceof SpacerItem) {
      return SPACE_TYPE;
    } else if (item instanceof MiddleHeaderItem) {
      return MIDDLE_HEADER_TYPE;
    } else if (item instanceof HeaderItem) {
      return HEADER_TYPE;
    } else if (item instanceof LiaisonAbilityItem) {
      return PLAY_ABILITY_TYPE;
    } else if (item instanceof AbilityItem) {
      return ABILITY_TYPE;
    }
    // Reached only by an item of no known subclass, and buildItems never adds one.
    return SPACE_TYPE;
  }

  public void setListener(UserAbilityListener listener) {
    this.listener = listener;
  }

  /**
   * Items and holders are matched by base class, so a middle header binds as a header and a
   * liaison row as an ability row; any other pair is left unbound.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    UserAbilityItem item = items.get(position);
    if (item instanceof SpacerItem && holder instanceof SpaceViewHolder) {
      bindSpace((SpaceViewHolder) holder);
    } else if (item instanceof HeaderItem && holder instanceof TitleHeaderViewHolder) {
      HeaderItem headerItem = (HeaderItem) item;
      bindHeader(headerItem, (TitleHeaderViewHolder) holder);
    } else if (item instanceof AbilityItem && holder instanceof AbilityViewHolder) {
      AbilityItem abilityItem = (AbilityItem) item;
      bindAbility(abilityItem, (AbilityViewHolder) holder, position);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == SPACE_TYPE) {
      // The Space view is created without layout params; bindSpace gives it full width and the
      // header space height on each bind.
      return new SpaceViewHolder(new Space(context.getApplicationContext()));
    } else if (viewType == MIDDLE_HEADER_TYPE) {
      return new MiddleHeaderViewHolder(
          inflater.inflate(R.layout.view_listeningplus_middle_ability_header, parent, false));
    } else if (viewType == HEADER_TYPE) {
      return new TitleHeaderViewHolder(
          inflater.inflate(R.layout.view_listeningplus_ability_header, parent, false));
    } else if (viewType == ABILITY_TYPE) {
      return new AbilityViewHolder(
          inflater.inflate(R.layout.view_listeningplus_ability, parent, false));
    } else if (viewType == PLAY_ABILITY_TYPE) {
      return new PlayableAbilityViewHolder(
          inflater.inflate(R.layout.view_listeningplus_liaison_ability, parent, false));
    }
    // Reached only for a view type that getItemViewType never returns.
    return null;
  }

  private static class SpaceViewHolder extends RecyclerView.ViewHolder {

    public SpaceViewHolder(View itemView) {
      super(itemView);
    }
  }

  private static class TitleHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView headerText;

    public TitleHeaderViewHolder(View itemView) {
      super(itemView);
      headerText = itemView.findViewById(R.id.header_text_view);
    }
  }

  private static class MiddleHeaderViewHolder extends TitleHeaderViewHolder {

    public MiddleHeaderViewHolder(View itemView) {
      super(itemView);
    }
  }

  private static class AbilityViewHolder extends RecyclerView.ViewHolder {

    TextView abilityNameText;

    TextView rankText;

    TextView trainingText;

    public AbilityViewHolder(View itemView) {
      super(itemView);
      rankText = itemView.findViewById(R.id.rank_text_view);
      abilityNameText = itemView.findViewById(R.id.ability_name_text_view);
      trainingText = itemView.findViewById(R.id.training_text_view);
    }
  }

  private static class PlayableAbilityViewHolder extends AbilityViewHolder {

    ImageView playImage;

    public PlayableAbilityViewHolder(View itemView) {
      super(itemView);
      playImage = itemView.findViewById(R.id.play_image_view);
    }
  }

  /**
   * The params are set on every bind rather than at creation. Width matches the parent and height
   * is the dimension resource converted to whole pixels.
   */
  private void bindSpace(SpaceViewHolder holder) {
    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        context.getResources()
            .getDimensionPixelSize(R.dimen.listeningplus_user_ability__header_space_size)));
  }

  private void bindHeader(final HeaderItem item, TitleHeaderViewHolder holder) {
    holder.headerText.setText(item.text);
  }

  /**
   * position is only used to look at the next item when picking the background.
   */
  private void bindAbility(final AbilityItem item, AbilityViewHolder holder, int position) {
    holder.abilityNameText.setText(item.name);
    // GONE removes the training line from layout, so it takes no space in rows without a label.
    if (item.trainingLabel != null) {
      holder.trainingText.setText(
          context.getString(R.string.listeningplus_user_ability__training, item.trainingLabel));
      holder.trainingText.setVisibility(View.VISIBLE);
    } else {
      holder.trainingText.setVisibility(View.GONE);
    }
    // The rank supplies both the text and the colour resource, which ContextCompat resolves
    // against this context.
    holder.rankText.setText(item.rank.getText(context));
    holder.rankText.setTextColor(ContextCompat.getColor(context, item.rank.getColorResourceId()));
    // Only a liaison item in a playable holder gets a handler. The handler captures this item's
    // movie id, so rebinding the holder replaces it.
    if (item instanceof LiaisonAbilityItem && holder instanceof PlayableAbilityViewHolder) {
      final LiaisonAbilityItem liaisonItem = (LiaisonAbilityItem) item;
      PlayableAbilityViewHolder playableHolder = (PlayableAbilityViewHolder) holder;
      playableHolder.playImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (listener != null) {
            listener.onPlayClick(liaisonItem.movieReferenceId);
          }
        }
      });
    }
    // A middle header continues the same card, so the row above it keeps the middle background.
    if (position + 1 < getItemCount() &&
        (!(items.get(position + 1) instanceof HeaderItem)
            || items.get(position + 1) instanceof MiddleHeaderItem)) {
      // Traced over the built list: the sound vocabulary row at 2 gets the middle shape. The row
      // at 3, before the sentence header, gets the bottom one. The sentence row at 5 gets the
      // middle one because a middle header follows it, and the last liaison row, at 13, gets the
      // bottom one.
      holder.itemView.setBackgroundResource(R.drawable.shape__listeningplus_user_ability__middle);
    } else {
      holder.itemView.setBackgroundResource(R.drawable.shape__listeningplus_user_ability__bottom);
    }
  }
}
