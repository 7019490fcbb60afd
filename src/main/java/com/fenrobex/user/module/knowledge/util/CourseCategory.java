/*
 * Integer codes for a course's content type: 1 article, 2 audio, 3 video.
 */
package com.fenrobex.user.module.knowledge.util;

/**
 * 课程类别
 */

public final class CourseCategory {

    public static final int COURSE_ARTICLE = 1;//课程为文章
    public static final int COURSE_AUDIO = 2;//课程为音频
    public static final int COURSE_VIDEO = 3;//课程为视频
}
