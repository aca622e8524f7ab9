/*
 * Base activity that swaps the options menu for a popup bar of three icon items. When the menu is
 * about to show, the inherited switchShowState is called with 2. creatCustomMenu builds the bar
 * and its popup once and reuses them after that. A tap closes the popup, then opens the collection
 * screen, opens the More screen, or asks for confirmation before exitSystem. The init hooks are
 * left empty here.
 */
package com.lx.transitQuery;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import solrano.base.gy.GyActivity;
import solrano.coustom.view.CustomDialog;
import solrano.coustom.view.LinearBar;
import solrano.coustom.view.PopupDialog;

public class MenuAct extends GyActivity {
	/**
	 * Titles and icons are parallel arrays: index i of each makes menu item i, and the click
	 * switch below depends on this order (0 collect, 1 more, 2 quit).
	 */
	private final String[] MENU_TITLE = {"收藏","更多","退出"};
	private final int[] MENU_ICON = {R.drawable.m_collect, R.drawable.m_more, R.drawable.m_quit};
	private LinearBar mMenu;

	@Override
	protected void initData() {

	}

	@Override
	protected void initAction() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initViewFliper() {
	}

	

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Returning true lets the platform go on to display the menu.
		switchShowState(2);
		return true;
	}

	@Override
	protected boolean creatCustomMenu() {
		// mPopupDialog is inherited and is null only until the first build, so later calls reuse
		// the same bar and listener.
		if(mPopupDialog==null){
			mMenu = new LinearBar(mSelfAct);
			mMenu.setBackgroundResource(R.drawable.g_bar);
			mMenu.setTextColors(getResources().getColor(R.color.menu), getResources().getColor(R.color.menu));
			mMenu.setAdapter(getResources().getColor(R.color.menu), MENU_ICON, MENU_TITLE);
			mMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The popup is closed first so it is not left on top of the activity or dialog
					// that opens next.
					mPopupDialog.dismiss();
					switch(position){
						case 0:
							startActivity(new Intent(mSelfAct,CollectAct.class));
							break;
						case 1:
							startActivity(new Intent(mSelfAct,MoreAct.class));
							break;
						case 2:
							// Quitting needs confirmation: exitSystem runs only from the OK
							// callback, and the callback's text array is not read.
							new CustomDialog(mSelfAct)
							.setCustomTitle("退出提示")
							.setCustomIcon(R.drawable.custom_dialog_icon)
							.setCustomMsg("是否退出软件？")
							.setOnOKClickListener(new CustomDialog.CustomDialogCallback(){
								@Override
								public void call(String[] textInputed) {
									exitSystem();
								}
								})
							.show();
							break;
					}
				}
			});
			// The listener reads mPopupDialog only when a tap happens, and it has been assigned by
			// then.
			mPopupDialog = new PopupDialog(mSelfAct);
			mPopupDialog.addView(mMenu);
			mPopupDialog.setPadding(0);
		}
		return true;
	}
}
