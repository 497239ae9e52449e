/*
 * Holds thirty-one separate lists, group_1 through group_31, each typed to its own element class
 * Group1 through Group31, so every group keeps a distinct item type. Each list is a public field
 * with a getter and setter named after it, underscore included. The accessors pass references
 * through unchanged. toString prints all thirty-one in numeric order on a single line.
 */
package cd.ddhdXinyongdai.model.bean;

import cd.ddhdXinyongdai.model.group.Group1;
import cd.ddhdXinyongdai.model.group.Group10;
import cd.ddhdXinyongdai.model.group.Group11;
import cd.ddhdXinyongdai.model.group.Group12;
import cd.ddhdXinyongdai.model.group.Group13;
import cd.ddhdXinyongdai.model.group.Group14;
import cd.ddhdXinyongdai.model.group.Group15;
import cd.ddhdXinyongdai.model.group.Group16;
import cd.ddhdXinyongdai.model.group.Group17;
import cd.ddhdXinyongdai.model.group.Group18;
import cd.ddhdXinyongdai.model.group.Group19;
import cd.ddhdXinyongdai.model.group.Group2;
import cd.ddhdXinyongdai.model.group.Group20;
import cd.ddhdXinyongdai.model.group.Group21;
import cd.ddhdXinyongdai.model.group.Group22;
import cd.ddhdXinyongdai.model.group.Group23;
import cd.ddhdXinyongdai.model.group.Group24;
import cd.ddhdXinyongdai.model.group.Group25;
import cd.ddhdXinyongdai.model.group.Group26;
import cd.ddhdXinyongdai.model.group.Group27;
import cd.ddhdXinyongdai.model.group.Group28;
import cd.ddhdXinyongdai.model.group.Group29;
import cd.ddhdXinyongdai.model.group.Group3;
import cd.ddhdXinyongdai.model.group.Group30;
import cd.ddhdXinyongdai.model.group.Group31;
import cd.ddhdXinyongdai.model.group.Group4;
import cd.ddhdXinyongdai.model.group.Group5;
import cd.ddhdXinyongdai.model.group.Group6;
import cd.ddhdXinyongdai.model.group.Group7;
import cd.ddhdXinyongdai.model.group.Group8;
import cd.ddhdXinyongdai.model.group.Group9;

import java.util.List;

/**
 * No constructor is declared, so a new instance starts with every group list null rather than
 * empty, and code reading a group must allow for null until it is set.
 */
public class GetAllDictBeanData {
	/**
	 * The numeric suffix of each field matches its element type's number, and the getter and
	 * setter follow the same number. Adding a group therefore means adding a field, both accessors
	 * and a toString entry together.
	 */
	public List<Group1> group_1;
	public List<Group2> group_2;
	public List<Group3> group_3;
	public List<Group4> group_4;
	public List<Group5> group_5;
	public List<Group6> group_6;
	public List<Group7> group_7;
	public List<Group8> group_8;
	public List<Group9> group_9;
	public List<Group10> group_10;
	public List<Group11> group_11;
	public List<Group12> group_12;
	public List<Group13> group_13;
	public List<Group14> group_14;
	public List<Group15> group_15;
	public List<Group16> group_16;
	public List<Group17> group_17;
	public List<Group18> group_18;
	public List<Group19> group_19;
	public List<Group20> group_20;
	public List<Group21> group_21;
	public List<Group22> group_22;
	public List<Group23> group_23;
	public List<Group24> group_24;
	public List<Group25> group_25;
	public List<Group26> group_26;
	public List<Group27> group_27;
	public List<Group28> group_28;
	public List<Group29> group_29;
	public List<Group30> group_30;
	public List<Group31> group_31;

	/**
	 * Returns the live list for group 1, not a copy, and every getter below does the same.
	 */
	public List<Group1> getGroup_1() {
		return group_1;
	}

	/**
	 * Stores the given reference as is, so null, an empty list or a list with repeated entries are
	 * all accepted without checks. Every setter in this class behaves the same way.
	 */
	public void setGroup_1(List<Group1> group_1) {
		this.group_1 = group_1;
	}

	public List<Group2> getGroup_2() {
		return group_2;
	}

	public void setGroup_2(List<Group2> group_2) {
		this.group_2 = group_2;
	}

	public List<Group3> getGroup_3() {
		return group_3;
	}

	public void setGroup_3(List<Group3> group_3) {
		this.group_3 = group_3;
	}

	public List<Group4> getGroup_4() {
		return group_4;
	}

	public void setGroup_4(List<Group4> group_4) {
		this.group_4 = group_4;
	}

	public List<Group5> getGroup_5() {
		return group_5;
	}

	public void setGroup_5(List<Group5> group_5) {
		this.group_5 = group_5;
	}

	public List<Group6> getGroup_6() {
		return group_6;
	}

	public void setGroup_6(List<Group6> group_6) {
		this.group_6 = group_6;
	}

	public List<Group7> getGroup_7() {
		return group_7;
	}

	public void setGroup_7(List<Group7> group_7) {
		this.group_7 = group_7;
	}

	public List<Group8> getGroup_8() {
		return group_8;
	}

	public void setGroup_8(List<Group8> group_8) {
		this.group_8 = group_8;
	}

	public List<Group9> getGroup_9() {
		return group_9;
	}

	public void setGroup_9(List<Group9> group_9) {
		this.group_9 = group_9;
	}

	public List<Group10> getGroup_10() {
		return group_10;
	}

	public void setGroup_10(List<Group10> group_10) {
		this.group_10 = group_10;
	}

	public List<Group11> getGroup_11() {
		return group_11;
	}

	public void setGroup_11(List<Group11> group_11) {
		this.group_11 = group_11;
	}

	public List<Group12> getGroup_12() {
		return group_12;
	}

	public void setGroup_12(List<Group12> group_12) {
		this.group_12 = group_12;
	}

	public List<Group13> getGroup_13() {
		return group_13;
	}

	public void setGroup_13(List<Group13> group_13) {
		this.group_13 = group_13;
	}

	public List<Group14> getGroup_14() {
		return group_14;
	}

	public void setGroup_14(List<Group14> group_14) {
		this.group_14 = group_14;
	}

	/**
	 * Group 15's accessors, like all the others here, are independent of the neighbouring groups,
	 * so setting one group never touches another.
	 */
	public List<Group15> getGroup_15() {
		return group_15;
	}

	public void setGroup_15(List<Group15> group_15) {
		this.group_15 = group_15;
	}

	public List<Group16> getGroup_16() {
		return group_16;
	}

	public void setGroup_16(List<Group16> group_16) {
		this.group_16 = group_16;
	}

	public List<Group17> getGroup_17() {
		return group_17;
	}

	public void setGroup_17(List<Group17> group_17) {
		this.group_17 = group_17;
	}

	public List<Group18> getGroup_18() {
		return group_18;
	}

	public void setGroup_18(List<Group18> group_18) {
		this.group_18 = group_18;
	}

	public List<Group19> getGroup_19() {
		return group_19;
	}

	public void setGroup_19(List<Group19> group_19) {
		this.group_19 = group_19;
	}

	public List<Group20> getGroup_20() {
		return group_20;
	}

	public void setGroup_20(List<Group20> group_20) {
		this.group_20 = group_20;
	}

	public List<Group21> getGroup_21() {
		return group_21;
	}

	public void setGroup_21(List<Group21> group_21) {
		this.group_21 = group_21;
	}

	public List<Group22> getGroup_22() {
		return group_22;
	}

	public void setGroup_22(List<Group22> group_22) {
		this.group_22 = group_22;
	}

	public List<Group23> getGroup_23() {
		return group_23;
	}

	public void setGroup_23(List<Group23> group_23) {
		this.group_23 = group_23;
	}

	public List<Group24> getGroup_24() {
		return group_24;
	}

	public void setGroup_24(List<Group24> group_24) {
		this.group_24 = group_24;
	}

	public List<Group25> getGroup_25() {
		return group_25;
	}

	public void setGroup_25(List<Group25> group_25) {
		this.group_25 = group_25;
	}

	public List<Group26> getGroup_26() {
		return group_26;
	}

	public void setGroup_26(List<Group26> group_26) {
		this.group_26 = group_26;
	}

	public List<Group27> getGroup_27() {
		return group_27;
	}

	public void setGroup_27(List<Group27> group_27) {
		this.group_27 = group_27;
	}

	public List<Group28> getGroup_28() {
		return group_28;
	}

	public void setGroup_28(List<Group28> group_28) {
		this.group_28 = group_28;
	}

	public List<Group29> getGroup_29() {
		return group_29;
	}

	public void setGroup_29(List<Group29> group_29) {
		this.group_29 = group_29;
	}

	public List<Group30> getGroup_30() {
		return group_30;
	}

	public void setGroup_30(List<Group30> group_30) {
		this.group_30 = group_30;
	}

	/**
	 * group_31 is the highest group. There is no lookup by index, so code that needs a group by
	 * number must call the matching getter directly.
	 */
	public List<Group31> getGroup_31() {
		return group_31;
	}

	public void setGroup_31(List<Group31> group_31) {
		this.group_31 = group_31;
	}

	/**
	 * Entries appear from 1 to 31, matching the declaration order rather than the alphabetical
	 * order of the imports. A null group shows as group_7=null, and each non-null group shows
	 * whatever its list's toString produces, which grows with its entry count.
	 */
	@Override
	public String toString() {
		// The whole dump is built by one chained concatenation, so a large dictionary yields one
		// very long single-line string.
		return "GetAllDictBeanData{" +
				"group_1=" + group_1 +
				", group_2=" + group_2 +
				", group_3=" + group_3 +
				", group_4=" + group_4 +
				", group_5=" + group_5 +
				", group_6=" + group_6 +
				", group_7=" + group_7 +
				", group_8=" + group_8 +
				", group_9=" + group_9 +
				", group_10=" + group_10 +
				", group_11=" + group_11 +
				", group_12=" + group_12 +
				", group_13=" + group_13 +
				", group_14=" + group_14 +
				", group_15=" + group_15 +
				", group_16=" + group_16 +
				", group_17=" + group_17 +
				", group_18=" + group_18 +
				", group_19=" + group_19 +
				", group_20=" + group_20 +
				", group_21=" + group_21 +
				", group_22=" + group_22 +
				", group_23=" + group_23 +
				", group_24=" + group_24 +
				", group_25=" + group_25 +
				", group_26=" + group_26 +
				", group_27=" + group_27 +
				", group_28=" + group_28 +
				", group_29=" + group_29 +
				", group_30=" + group_30 +
				", group_31=" + group_31 +
				'}';
	}
}
