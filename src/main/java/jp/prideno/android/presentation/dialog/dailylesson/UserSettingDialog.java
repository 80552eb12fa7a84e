/*
 * Settings dialog for picking a playback speed, a keyboard restriction and a commentary play mode,
 * each in its own section. newInstance stores which setting types were requested, and onAttach
 * hands them to the injected presenter. onCreateDialog finds the sections and check items, wires
 * their clicks and asks the presenter to refresh. Each item click is turned into an enum value
 * through a small view-to-value map and sent to the presenter. The show*Selection methods reveal a
 * section and tick the item matching a given value.
 */
package jp.prideno.android.presentation.dialog.dailylesson;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;
import java.util.Map;

import jp.prideno.android.PrideNo;
import jp.prideno.android.R;
import jp.prideno.android.domain.valueobject.KeyboardRestrictionType;
import jp.prideno.android.domain.valueobject.PlayMode;
import jp.prideno.android.domain.valueobject.Speed;
import jp.prideno.android.lesson.presenter.UserSettingPresenter;
import jp.prideno.android.presentation.view.dailylesson.UserSettingCheckItemView;

public class UserSettingDialog extends DialogFragment {

	//====================
	// Enumerations
	//====================
	public enum SettingType {
		Speed, KeyboardRestriction, PlayMode
	}

	//====================
	// Member Fields
	//====================
	UserSettingPresenter presenter;

	/**
	 * Section containers; each is made visible by its show*Selection method, and nothing in this
	 * class hides one again.
	 */
	private View speedContainer;
	private View keyboardContainer;
	private View commentaryPlayModeContainer;


	/**
	 * Assigned in onCreateDialog; these views are also the keys of the item maps.
	 */
	private UserSettingCheckItemView speedFastItem;
	private UserSettingCheckItemView speedNormalItem;
	private UserSettingCheckItemView speedSlowItem;
	private UserSettingCheckItemView keyboardRestrictedItem;
	private UserSettingCheckItemView keyboardNotRestrictedItem;
	private UserSettingCheckItemView commentaryLoopItem;
	private UserSettingCheckItemView commentaryNotLoopItem;

	//====================
	// Click Listeners
	//====================
	private View.OnClickListener speedClickListener = new View.OnClickListener() {
		// One listener serves all three speed items and looks up the clicked view in a fresh
		// speedItemMap to pick the Speed to send.
		@Override
		public void onClick( View v ) {
			UserSettingDialog.this.presenter.changeSpeed( speedItemMap().get( v ) );
		}
	};

	private View.OnClickListener keyboardClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			UserSettingDialog.this.presenter.changeKeyboardRestriction( keyboardItemMap().get( v ) );
		}
	};

	private View.OnClickListener playModeClickListener = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			UserSettingDialog.this.presenter.changePlayMode( playModeItemMap().get( v ) );
		}
	};


	//====================
	// Mapping for click listener and Setting Enum
	//====================
	private Map<UserSettingCheckItemView, PlayMode> playModeItemMap() {
		// The maps are rebuilt from the current item fields on every call, so they hold the real
		// views only after onCreateDialog has assigned them; a view missing from a map makes get
		// return null, which is what the presenter would receive.
		Map<UserSettingCheckItemView, PlayMode> map = new HashMap<>();
		map.put( commentaryLoopItem, PlayMode.RepeatOne );
		map.put( commentaryNotLoopItem, PlayMode.Sequence );
		return map;
	}

	private Map<UserSettingCheckItemView, KeyboardRestrictionType> keyboardItemMap() {
		Map<UserSettingCheckItemView, KeyboardRestrictionType> map = new HashMap<>();
		map.put( keyboardRestrictedItem, KeyboardRestrictionType.Restricted );
		map.put( keyboardNotRestrictedItem, KeyboardRestrictionType.NotRestricted );
		return map;
	}

	private Map<UserSettingCheckItemView, Speed> speedItemMap() {
		Map<UserSettingCheckItemView, Speed> map = new HashMap<>();
		map.put( speedFastItem, Speed.Fast );
		map.put( speedNormalItem, Speed.Normal );
		map.put( speedSlowItem, Speed.Slow );
		return map;
	}


	//========================================================
	//
	// Factory Method
	//
	//========================================================
	public static UserSettingDialog newInstance( SettingType... settingTypes ) {
		UserSettingDialog userSettingDialog = new UserSettingDialog();
		Bundle args = new Bundle();
		// The varargs array is cloned and stored as a Serializable; for example
		// newInstance(SettingType.Speed) stores a one-element array that onAttach casts back to
		// SettingType[].
		args.putSerializable( "SETTING_TYPES", settingTypes.clone() );
		userSettingDialog.setArguments( args );
		return userSettingDialog;
	}


	//========================================================
	//
	// Update View
	//
	//========================================================
	public void showPlayModeSelection( PlayMode checkedItem ) {
		commentaryPlayModeContainer.setVisibility( View.VISIBLE );
		for( Map.Entry<UserSettingCheckItemView, PlayMode> entry : playModeItemMap().entrySet() ) {
			// Ticks only the item whose value equals checkedItem and clears the rest: RepeatOne
			// checks the loop item and clears the not-loop item, and a null checkedItem clears
			// both.
			entry.getKey().setChecked( entry.getValue() == checkedItem );
		}
	}

	public void showKeyboardSelection( KeyboardRestrictionType checkedItem ) {
		keyboardContainer.setVisibility( View.VISIBLE );
		for( Map.Entry<UserSettingCheckItemView, KeyboardRestrictionType> entry : keyboardItemMap().entrySet() ) {
			entry.getKey().setChecked( entry.getValue() == checkedItem );
		}
	}

	public void showSpeedSelection( Speed checkedItem ) {
		speedContainer.setVisibility( View.VISIBLE );
		for( Map.Entry<UserSettingCheckItemView, Speed> entry : speedItemMap().entrySet() ) {
			entry.getKey().setChecked( entry.getValue() == checkedItem );
		}
	}


	//========================================================
	//
	// onAttach
	//
	//========================================================
	@Override
	public void onAttach( Context context ) {
		super.onAttach( context );

		// Read on every attach, but used only when the presenter is first injected.
		SettingType[] settingTypes = (SettingType[]) getArguments().getSerializable( "SETTING_TYPES" );

		//Presenter初期化
		if( presenter == null ) {
			// Inside the null check, so a later attach keeps the same presenter and its items;
			// setDialog and setItems both follow injection.
			PrideNo prideNo = (PrideNo) getActivity().getApplication();
			prideNo.getAppComponent().injectUserSettingDialog( this );
			presenter.setDialog( this );
			presenter.setItems( settingTypes );
		}
	}


	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		@SuppressWarnings( "ConstantConditions" )
		Dialog dialog = new Dialog( getActivity(), R.style.DialogTheme );
		dialog.setContentView( R.layout.dialog_user_setting );

		//Container一覧
		this.speedContainer = dialog.findViewById( R.id.speed_container );
		this.keyboardContainer = dialog.findViewById( R.id.keyboard_container );
		this.commentaryPlayModeContainer = dialog.findViewById( R.id.commentary_play_mode_container );

		//選択肢一覧
		speedFastItem = (UserSettingCheckItemView) dialog.findViewById( R.id.speed_fast_item_view );
		speedNormalItem = (UserSettingCheckItemView) dialog.findViewById( R.id.speed_normal_item_view );
		speedSlowItem = (UserSettingCheckItemView) dialog.findViewById( R.id.speed_slow_item_view );
		keyboardRestrictedItem = (UserSettingCheckItemView) dialog.findViewById( R.id.keyboard_restricted_item_view );
		keyboardNotRestrictedItem = (UserSettingCheckItemView) dialog.findViewById( R.id.keyboard_not_restricted_item_view );
		commentaryLoopItem = (UserSettingCheckItemView) dialog.findViewById( R.id.commentary_loop_item_view );
		commentaryNotLoopItem = (UserSettingCheckItemView) dialog.findViewById( R.id.commentary_not_loop_item_view );

		//選択肢クリック
		speedFastItem.setOnClickListener( speedClickListener );
		speedNormalItem.setOnClickListener( speedClickListener );
		speedSlowItem.setOnClickListener( speedClickListener );
		keyboardRestrictedItem.setOnClickListener( keyboardClickListener );
		keyboardNotRestrictedItem.setOnClickListener( keyboardClickListener );
		commentaryLoopItem.setOnClickListener( playModeClickListener );
		commentaryNotLoopItem.setOnClickListener( playModeClickListener );

		//OKボタン
		dialog.findViewById( R.id.ok_button ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				UserSettingDialog.this.presenter.closeDialog();
			}
		} );

		//現在の設定確認
		presenter.refreshSettings();
		return dialog;
	}

}
