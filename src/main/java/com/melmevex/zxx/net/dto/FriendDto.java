package com.melmevex.zxx.net.dto;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.utils.AuthDesUtis;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UiUtil;
import com.melmevex.zxx.util.UserUtils;

import java.util.Calendar;

/**
 * A user profile (own, friend, search hit). Field names double as the form fields of
 * updateUserInfo, so keep them in step with the server.
 */
public class FriendDto implements Parcelable {
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    public long userId;
    public String melmevexId;
    public String nickName;
    public String headImage;
    public String signature;
    public String remarkName;
    public String mobile;
    public String cityName;
    public String countryId;
    public String provinceId;
    public String cityId;
    public String contactName;
    public String contactDesc;
    /** 0 unset, 1 male, 2 female */
    public int gender;
    public int age;
    /** birthday in ms, 0 unset */
    public long birthday;
    public int isFocus;
    public int isContact;
    public int authenticationType;
    public int examineState;
    public boolean hasPwd;
    public int vedioNumber;
    public int dynamicNumber;
    public int likesNumber;
    public int totalLikesCount;
    public int focusCount;
    public int fansCount;
    /** index letter of the contact lists, client side */
    public String sortLetters;
    /** selection in pick lists, client side */
    public boolean checked;

    public FriendDto() {
    }

    public long getUserId() {
        return userId;
    }

    public String getMelmevexId() {
        return melmevexId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemarName() {
        return remarkName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactDesc() {
        return contactDesc;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    /**
     * Whole years since the birthday when one is set, else the age the server sent.
     */
    public int getAge() {
        if (birthday <= 0) {
            return age;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    public int getVedioNumber() {
        return vedioNumber;
    }

    public int getDynamicNumber() {
        return dynamicNumber;
    }

    public int getLikesNumber() {
        return likesNumber;
    }

    public int getTotalLikesCount() {
        return totalLikesCount;
    }

    public int getFocusCount() {
        return focusCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getSexStr() {
        if (gender == GENDER_MALE) {
            return FR.str(R.string.user_sex_male);
        }
        return FR.str(gender == GENDER_FEMALE ? R.string.user_sex_female : R.string.user_sex_unknown);
    }

    public Drawable getSexDrawale() {
        return UserUtils.sex(gender);
    }

    public int getSexColor() {
        if (gender == GENDER_MALE) {
            return FR.color(R.color.user_sex_male);
        }
        return FR.color(gender == GENDER_FEMALE ? R.color.user_sex_female : R.color.user_sex_unknown);
    }

    /**
     * Rounded tag in the sex colour at 20% opacity.
     */
    public Drawable getSexbg() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(UiUtil.dp2px(8));
        bg.setColor(getSexColor() & 0x00FFFFFF | 0x33000000);
        return bg;
    }

    public String getVipStr() {
        return AuthDesUtis.auth(authenticationType, examineState);
    }

    /**
     * The verified badge, or null for an unverified user.
     */
    public Drawable getVipDrawable() {
        return AuthDesUtis.isRealAuthed(authenticationType, examineState) ? FR.drawable(R.drawable.user_vip) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(melmevexId);
        dest.writeString(nickName);
        dest.writeString(headImage);
        dest.writeString(signature);
        dest.writeString(remarkName);
        dest.writeString(mobile);
        dest.writeString(cityName);
        dest.writeString(countryId);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(contactName);
        dest.writeString(contactDesc);
        dest.writeInt(gender);
        dest.writeInt(age);
        dest.writeLong(birthday);
        dest.writeInt(isFocus);
        dest.writeInt(isContact);
        dest.writeInt(authenticationType);
        dest.writeInt(examineState);
        dest.writeByte(hasPwd ? (byte) 1 : (byte) 0);
        dest.writeInt(vedioNumber);
        dest.writeInt(dynamicNumber);
        dest.writeInt(likesNumber);
        dest.writeInt(totalLikesCount);
        dest.writeInt(focusCount);
        dest.writeInt(fansCount);
        dest.writeString(sortLetters);
        dest.writeByte(checked ? (byte) 1 : (byte) 0);
    }

    protected FriendDto(Parcel in) {
        userId = in.readLong();
        melmevexId = in.readString();
        nickName = in.readString();
        headImage = in.readString();
        signature = in.readString();
        remarkName = in.readString();
        mobile = in.readString();
        cityName = in.readString();
        countryId = in.readString();
        provinceId = in.readString();
        cityId = in.readString();
        contactName = in.readString();
        contactDesc = in.readString();
        gender = in.readInt();
        age = in.readInt();
        birthday = in.readLong();
        isFocus = in.readInt();
        isContact = in.readInt();
        authenticationType = in.readInt();
        examineState = in.readInt();
        hasPwd = in.readByte() != 0;
        vedioNumber = in.readInt();
        dynamicNumber = in.readInt();
        likesNumber = in.readInt();
        totalLikesCount = in.readInt();
        focusCount = in.readInt();
        fansCount = in.readInt();
        sortLetters = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<FriendDto> CREATOR = new Creator<FriendDto>() {
        @Override
        public FriendDto createFromParcel(Parcel source) {
            return new FriendDto(source);
        }

        @Override
        public FriendDto[] newArray(int size) {
            return new FriendDto[size];
        }
    };
}
