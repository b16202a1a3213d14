package com.selbevia.class_adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Alphabet entry with its sound name and whether a recording exists.
 */
public class AlphaClass implements Parcelable {

	int index;
	String alphabetName, alphabetSound;
	/**
	 * "1" marks an existing recording; the list adapter treats any other value, including null, as
	 * not recorded and sets null on reset.
	 */
	String isExists;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getAlphabetName() {
		return alphabetName;
	}

	public void setAlphabetName(String alphabetName) {
		this.alphabetName = alphabetName;
	}

	public String getAlphabetSound() {
		return alphabetSound;
	}

	public void setAlphabetSound(String alphabetSound) {
		this.alphabetSound = alphabetSound;
	}

	public String isExists() {
		return isExists;
	}

	public void setExists(String isExists) {
		this.isExists = isExists;
	}

	public AlphaClass() {
	}

	public AlphaClass(int index, String alphabetName, String alphabetSound,String isExists) {
		super();
		this.index = index;
		this.alphabetName = alphabetName;
		this.alphabetSound = alphabetSound;
		this.isExists = isExists;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		dest.writeInt(index);
		dest.writeString(alphabetName);
		dest.writeString(alphabetSound);
		dest.writeString(isExists);
	}

	/**
	 * Parcelable requires a static field named exactly CREATOR so an Intent extra can rebuild this
	 * object on the receiving side.
	 */
	public static final Parcelable.Creator<com.selbevia.class_adapter.AlphaClass> CREATOR = new Parcelable.Creator<com.selbevia.class_adapter.AlphaClass>() {
		public com.selbevia.class_adapter.AlphaClass createFromParcel(
				Parcel in) {
			return new com.selbevia.class_adapter.AlphaClass(in);
		}

		public com.selbevia.class_adapter.AlphaClass[] newArray(int size) {
			return new com.selbevia.class_adapter.AlphaClass[size];
		}
	};

	// Constructor for reading from a parcel
	private AlphaClass(Parcel in) {
		// Read order must match writeToParcel: int, name, sound, exists. Changing one without the
		// other silently shifts values into the wrong fields.
		setIndex(in.readInt());
		setAlphabetName(in.readString());
		setAlphabetSound(in.readString());
		setExists(in.readString());

	}
}
