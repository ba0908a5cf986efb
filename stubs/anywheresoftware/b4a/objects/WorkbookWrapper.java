// Stand-in for the app runtime library's WorkbookWrapper class: writes Excel workbooks by handing on
// to jxl (net.sourceforge.jexcelapi).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Formula;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class WorkbookWrapper {

    public static class WritableWorkbookWrapper extends AbsObjectWrapper<WritableWorkbook> {

        public void Initialize(String dir, String fileName) throws Exception {
            setObject(Workbook.createWorkbook(new java.io.File(dir, fileName)));
        }

        public WritableSheetWrapper AddSheet(String name, int index) {
            WritableSheetWrapper sheet = new WritableSheetWrapper();
            sheet.setObject(getObject().createSheet(name, index));
            return sheet;
        }

        public void Write() throws Exception {
            getObject().write();
        }

        public void Close() throws Exception {
            getObject().close();
        }
    }

    public static class WritableSheetWrapper extends AbsObjectWrapper<WritableSheet> {

        public void SetColumnWidth(int col, int width) {
            getObject().setColumnView(col, width);
        }

        public void AddCell(WritableCell cell) throws Exception {
            getObject().addCell(cell);
        }
    }

    public static class WritableCellWrapper extends AbsObjectWrapper<WritableCell> {

        public void InitializeText(int col, int row, String text) {
            setObject(new Label(col, row, text));
        }

        public void InitializeNumber(int col, int row, double value) {
            setObject(new Number(col, row, value));
        }

        public void InitializeFormula(int col, int row, String formula) {
            setObject(new Formula(col, row, formula));
        }

        public void SetCellFormat(WritableCellFormatWrapper format) {
            getObject().setCellFormat(format.getObject());
        }
    }

    public static class WritableCellFormatWrapper extends AbsObjectWrapper<WritableCellFormat> {
        public static final WritableFont.FontName FONT_ARIAL = WritableFont.ARIAL;
        public static final Colour COLOR_BLACK = Colour.BLACK;
        public static final Colour COLOR_GREY_25_PERCENT = Colour.GREY_25_PERCENT;
        public static final Alignment HALIGN_CENTRE = Alignment.CENTRE;
        public static final Alignment HALIGN_GENERAL = Alignment.GENERAL;
        public static final Alignment HALIGN_RIGHT = Alignment.RIGHT;
        public static final VerticalAlignment VALIGN_CENTRE = VerticalAlignment.CENTRE;
        public static final Border BORDER_ALL = Border.ALL;
        public static final BorderLineStyle BORDER_STYLE_MEDIUM = BorderLineStyle.MEDIUM;

        public void Initialize() {
            setObject(new WritableCellFormat());
        }

        public void Initialize2(WritableFont.FontName font, int size, boolean bold, boolean italic,
                boolean underline, Colour colour) throws Exception {
            WritableFont f = new WritableFont(font, size, bold ? WritableFont.BOLD : WritableFont.NO_BOLD,
                    italic, underline ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, colour);
            setObject(new WritableCellFormat(f));
        }

        public void setHorizontalAlignment(Alignment alignment) throws Exception {
            getObject().setAlignment(alignment);
        }

        public void setVertivalAlignment(VerticalAlignment alignment) throws Exception {
            getObject().setVerticalAlignment(alignment);
        }

        public void SetBorder(Border border, BorderLineStyle style, Colour colour) throws Exception {
            getObject().setBorder(border, style, colour);
        }

        public void setBackgroundColor(Colour colour) throws Exception {
            getObject().setBackground(colour);
        }
    }
}
