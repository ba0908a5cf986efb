package com.ixveren.BusinessLogDemo;

import anywheresoftware.b4a.BA;

/**
 * Code module. ExecuteHtml turns a query's result into the HTML table that the list screens load
 * into their WebView.
 */
public class utils {
public static String  _executehtml(BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _query,String[] _stringargs,int _limit,boolean _clickable) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
StringBuilder _sb = null;
int _row = 0;
int _col = 0;
String _value = "";
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (_stringargs == null) { 
_cur.setObject(_sql.ExecQuery(_query));
 }else {
_cur.setObject(_sql.ExecQuery2(_query,_stringargs));
 };
// A limit of 0 means all rows.
if (_limit>0) { 
_limit = Math.min(_limit,_cur.getRowCount());
 }else {
_limit = _cur.getRowCount();
 };
_sb = new StringBuilder();
_sb.append("<html><body><style type='text/css'>").append(starter._htmlcss).append("</style><table><tr>");
for (_col = 0;_col <= _cur.getColumnCount()-1;_col++) {
_sb.append("<th>").append(_cur.GetColumnName(_col)).append("</th>");
 }
_sb.append("</tr>");
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
for (_row = 0;_row <= _limit-1;_row++) {
_cur.setPosition(_row);
if (_row%2==0) { 
_sb.append("<tr>");
 }else {
_sb.append("<tr class='odd'>");
 };
for (_col = 0;_col <= _cur.getColumnCount()-1;_col++) {
// A column named Date holds ticks and shows as a date.
if ((_cur.GetColumnName(_col)).equals("Date")) { 
_value = anywheresoftware.b4a.keywords.Common.DateTime.Date(_cur.GetLong2(_col));
 }else {
_value = _cur.GetString2(_col);
if (_value == null) { 
_value = "";};
_value = _value.replace("&","&amp;").replace("<","&lt;").replace(">","&gt;");
 };
// The link's host is column.row, which the overrideurl handlers split after "http://".
if (_clickable) { 
_sb.append("<td><a href='http://").append(_col).append(".").append(_row).append(".com'>").append(_value).append("</a></td>");
 }else {
_sb.append("<td>").append(_value).append("</td>");
 };
 }
_sb.append("</tr>");
 }
_sb.append("</table></body></html>");
_cur.Close();
return _sb.toString();
}
/**
 * Saves a name (and, for Businesses and Categories, its SchedC mark) from an edit screen: a new row
 * in "Add" mode, else the row with rowID _id. False, with a toast, when nothing was saved.
 */
public static boolean  _savename(BA _ba,String _table,String _mode,long _id,String _name,String _schedc) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
String _columns = "";
String _marks = "";
String _sets = "";
if ((_name.trim()).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No name entered"),anywheresoftware.b4a.keywords.Common.False);
return false;
 };
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_name.trim()));
_columns = "Name";
_marks = "?";
_sets = "Name = ?";
if (_schedc != null) { 
_args.Add((Object)(_schedc));
_columns = _columns+", SchedC";
_marks = _marks+", ?";
_sets = _sets+", SchedC = ?";
 };
try {
if ((_mode).equals("Add")) { 
starter._sql1.ExecNonQuery2("INSERT INTO "+_table+"( "+_columns+" ) VALUES( "+_marks+" )",_args);
 }else {
_args.Add((Object)(_id));
starter._sql1.ExecNonQuery2("UPDATE "+_table+" SET "+_sets+" WHERE rowID = ?",_args);
 };
 } 
       catch (Exception e) {
// The table's UNIQUE constraint refuses a name that is already there.
_ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("This name is already in the list"),anywheresoftware.b4a.keywords.Common.False);
return false;
 };
return true;
}
public static String  _process_globals() throws Exception{
return "";
}
}
