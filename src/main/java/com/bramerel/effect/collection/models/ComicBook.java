/*
 * Holds one promoted app's fields as plain get/set pairs with no checks or defaults, so unset
 * strings stay null. ExitDialog and Utils read the name, description, icon URI and package name.
 */
package com.bramerel.effect.collection.models;

/**
 * One promoted app of the ads response.
 */
public class ComicBook {
	private int comicId;
	private String comicName;
	/**
	 * Passed to MConfig.voteApp when the app's row or icon is tapped.
	 */
	private String comicPackageName;
	private String comicDescription;
	/**
	 * The icon address handed to ImageLoader.displayImage.
	 */
	private String comicUri;
	private boolean priority;

	public int getComicId() {
		return comicId;
	}

	public void setComicId(int comicId) {
		this.comicId = comicId;
	}

	public String getComicName() {
		return comicName;
	}

	public void setComicName(String comicName) {
		this.comicName = comicName;
	}

	public String getComicPackageName() {
		return comicPackageName;
	}

	public void setComicPackageName(String comicPackageName) {
		this.comicPackageName = comicPackageName;
	}

	public String getComicDescription() {
		return comicDescription;
	}

	public void setComicDescription(String comicDescription) {
		this.comicDescription = comicDescription;
	}

	public String getComicUri() {
		return comicUri;
	}

	public void setComicUri(String comicUri) {
		this.comicUri = comicUri;
	}

	public boolean isPriority() {
		return priority;
	}

	public void setPriority(boolean priority) {
		this.priority = priority;
	}
}
