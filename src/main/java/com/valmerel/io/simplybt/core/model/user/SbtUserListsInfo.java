/*
 * Records how many entries each of six user lists has, or that a list was not reported. The
 * Builder starts every slot at -1 and its setters accept only sizes of zero or more, so -1 always
 * means absent. build hands the array to the private constructor, which checks its length with
 * ArgUtils and keeps a clone. Each has method tests its slot for a value of at least zero, and
 * each getter returns the raw slot.
 */
package com.valmerel.io.simplybt.core.model.user;

import com.valmerel.iclc.model.core.pojo.AbstractComplexPojo;
import com.valmerel.iclc.utils.lang.ArgUtils;

import java.util.Arrays;

public final class SbtUserListsInfo extends AbstractComplexPojo {

    /**
     * Array slots for the six lists. The PIN, invitation, fingerprint and account slots take the
     * numeric value of the matching SbtUserType constant, which is 2, 3, 4 and 5. The Bluetooth
     * and RFID slots are fixed at 0 and 1.
     */
    private static final int BT_IDX        = 0;
    private static final int RFID_IDX      = 1;
    private static final int PIN_IDX       = SbtUserType.PIN.getValue();
    private static final int INVITATION_IDX  = SbtUserType.INVITATION.getValue();
    private static final int FINGERPRINT_IDX = SbtUserType.FINGERPRINT.getValue();
    private static final int ACCOUNT_IDX   = SbtUserType.ACCOUNT.getValue();

    /**
     * One size per slot, or -1 for a list that was not set; the array is never written after
     * construction.
     */
    private final int[] userListSizeArr;

    public static final class Builder {

        /**
         * Six slots, one for each of the index constants above.
         */
        private final int[] sizeArr = new int[6];

        public Builder() {
            // Lists left unset keep -1, which the has methods read as absent; a size set to 0
            // reads as present but empty.
            Arrays.fill(sizeArr, -1);
        }

        /**
         * Every setter rejects negative sizes, so -1 can only come from a slot that was never set;
         * calling a setter twice keeps the last size.
         */
        public final SbtUserListsInfo.Builder setAccountUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[ACCOUNT_IDX] = size;
            return this;
        }

        public final SbtUserListsInfo.Builder setBtUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[BT_IDX] = size;
            return this;
        }

        public final SbtUserListsInfo.Builder setFingerprintUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[FINGERPRINT_IDX] = size;
            return this;
        }

        public final SbtUserListsInfo.Builder setInvitationUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[INVITATION_IDX] = size;
            return this;
        }

        public final SbtUserListsInfo.Builder setRfidUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[RFID_IDX] = size;
            return this;
        }

        public final SbtUserListsInfo.Builder setPinUserListSize(int size) throws IllegalArgumentException {
            if (size < 0) {
                throw new IllegalArgumentException("argument out of range (>=0)");
            }
            sizeArr[PIN_IDX] = size;
            return this;
        }

        /**
         * The constructor clones this array, so setter calls on a builder reused after build do
         * not alter results already built.
         */
        public final SbtUserListsInfo build() {
            return new SbtUserListsInfo(sizeArr);
        }

    }

    private SbtUserListsInfo(int[] sizeArr) {
        ArgUtils.assertIntArraySize6(sizeArr);
        userListSizeArr = sizeArr.clone();
    }

    public final boolean hasBtUserList() {
        return userListSizeArr[BT_IDX] >= 0;
    }

    public final int getBtUserListSize() {
        return userListSizeArr[BT_IDX];
    }

    public final boolean hasInvitationUserList() {
        return userListSizeArr[INVITATION_IDX] >= 0;
    }

    public final int getInvitationUserListSize() {
        return userListSizeArr[INVITATION_IDX];
    }

    public final boolean hasRfidUserList() {
        return userListSizeArr[RFID_IDX] >= 0;
    }

    public final int getRfidUserListSize() {
        return userListSizeArr[RFID_IDX];
    }

    public final boolean hasPinUserList() {
        return userListSizeArr[PIN_IDX] >= 0;
    }

    public final int getPinUserListSize() {
        return userListSizeArr[PIN_IDX];
    }

    public final boolean hasFingerprintUserList() {
        return userListSizeArr[FINGERPRINT_IDX] >= 0;
    }

    public final int getFingerprintUserListSize() {
        return userListSizeArr[FINGERPRINT_IDX];
    }

    public final boolean hasAccountUserList() {
        return userListSizeArr[ACCOUNT_IDX] >= 0;
    }

    public final int getAccountUserListSize() {
        return userListSizeArr[ACCOUNT_IDX];
    }
}
