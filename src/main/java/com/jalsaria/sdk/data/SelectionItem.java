/*
 * Abstract node in a tree of selectable items, holding a value, its depth and a link to its
 * parent; subclasses supply the children (cached or fetched from the network), the title, the icon
 * and whether the node is a leaf.
 */
package com.jalsaria.sdk.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

public abstract class SelectionItem<T>{

	public T item;
	public int level = 0;
	protected SelectionItem<T> parent;

	/**
	 * The level is stored as given and is not derived from or checked against the parent's level.
	 */
	public SelectionItem(T t, SelectionItem<T> p, int level){
		this.item = t;
		this.parent = p;
		this.level = level;
	}

	public int getLevel(){
		return level;
	}
	public T getItem(){
		return item;
	}

	public SelectionItem<T> getParent(){
		return parent;
	}

	public abstract List<? extends SelectionItem<T>> getNextLevel(Context context);
	public abstract List<? extends SelectionItem<T>> getNextLevelFromNetwork(Context context);
	public abstract String getItemTitle();
	public abstract boolean isLastLevel();
	public abstract Bitmap getItemIcon();
}
