/*
 * Public holder of date formats and today/now calendars, given to TaskComparator.
 */
package com.fensalix.bfolders.base;

import java.text.DateFormat;
import java.util.Calendar;

public class DateContext {

	public DateFormat dateFormat;
	public DateFormat dateTimeFormat;
	public Calendar todayCalendar;
	public Calendar nowCalendar;
}
