/*
 * Holds a response whose payload wraps a list of subject entries, each pairing an edu subject id
 * and name with a course edu id and name. The entries are Parcelable: writeToParcel puts the four
 * strings into an Android Parcel, and CREATOR rebuilds an entry through the protected Parcel
 * constructor, which reads them back in the same order.
 */
package com.obdera.revenue.coursenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.obdera.revenue.app.entity.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassSubjectBean extends BaseBean<ClassSubjectBean.ClassSubjectInfo> {



    public static class ClassSubjectInfo {
        /**
         * Gson's annotation maps the capitalised JSON key CourseEduSubjectInfo onto this
         * lower-case field. There is no setter, so the list stays null unless a reader fills it.
         */
        @SerializedName("CourseEduSubjectInfo")
        private List<CourseEduSubjectInfo> courseEduSubjectInfo;

        public List<CourseEduSubjectInfo> getCourseEduSubjectInfo() {
            return courseEduSubjectInfo;
        }
    }

    public static class CourseEduSubjectInfo implements Parcelable {
        private String eduSubjectId;
        private String eduSubjectName;
        private String courseEduId;
        private String courseEduName;

        public String getCourseEduId() {
            return courseEduId;
        }

        public String getCourseEduName() {
            return courseEduName;
        }

        public String getEduSubjectId() {
            return eduSubjectId;
        }

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        /**
         * Android looks up this public static CREATOR to rebuild instances. newArray only
         * allocates; for example, size 3 gives an array of three null slots.
         */
        public static final Creator<CourseEduSubjectInfo> CREATOR = new Creator<CourseEduSubjectInfo>() {
            @Override
            public CourseEduSubjectInfo createFromParcel(Parcel in) {
                return new CourseEduSubjectInfo(in);
            }

            @Override
            public CourseEduSubjectInfo[] newArray(int size) {
                return new CourseEduSubjectInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.eduSubjectId);
            dest.writeString(this.eduSubjectName);
            dest.writeString(this.courseEduId);
            dest.writeString(this.courseEduName);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so
         * this one restores plain construction.
         */
        public CourseEduSubjectInfo() {
        }

        protected CourseEduSubjectInfo(Parcel in) {
            this.eduSubjectId = in.readString();
            this.eduSubjectName = in.readString();
            this.courseEduId = in.readString();
            this.courseEduName = in.readString();
        }
    }
}
