/*
 * Holds integer ids for three attribute resources as compile-time constants, with no behavior.
 */
package com.teltano.sugar;

public final class AttrIds {
	public static final int abc_action_bar_embed_tabs = 2130968576;
	public static final int abc_config_actionMenuItemAllCaps = 2130968577;
	public static final int traditional_chinese = 2130968578;
}
