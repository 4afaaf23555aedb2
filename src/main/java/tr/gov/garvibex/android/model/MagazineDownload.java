/*
 * Stores a magazine id and a file path as a row of the ActiveAndroid table MagazineDownload.
 */
package tr.gov.garvibex.android.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "MagazineDownload")
public class MagazineDownload extends Model {

    @Column(name = "magazineId")
    public String magazineId;

    @Column(name = "magazineFilePath")
    public String magazineFilePath;

    /**
     * ActiveAndroid needs this no-argument constructor to create objects for the rows it loads.
     */
    public MagazineDownload() { }

    public MagazineDownload(String magazineId, String magazineFilePath) {
        this.magazineId = magazineId;
        this.magazineFilePath = magazineFilePath;
    }

}
