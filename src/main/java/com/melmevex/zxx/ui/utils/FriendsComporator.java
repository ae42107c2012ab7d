/*
 * Orders FriendDto by sortLetters so "#" sorts before all other letters and "*" after them, with
 * plain string order otherwise. sortLetters must be non-null on both sides.
 */
package com.melmevex.zxx.ui.utils;

import com.melmevex.zxx.net.dto.FriendDto;

import java.util.Comparator;

public class FriendsComporator implements Comparator<FriendDto> {
    @Override
    public int compare(FriendDto lhs, FriendDto rhs) {
        if (lhs.sortLetters.equals(rhs.sortLetters)) {
            return 0;
        } else if (lhs.sortLetters.equals("#") || rhs.sortLetters.equals("*")) {
            return -1;
        } else if (lhs.sortLetters.equals("*") || rhs.sortLetters.equals("#")) {
            return 1;
        }
        return lhs.sortLetters.compareTo(rhs.sortLetters);
    }
}
