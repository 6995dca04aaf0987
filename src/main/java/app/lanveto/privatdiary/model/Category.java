package app.lanveto.privatdiary.model;

import java.io.Serializable;

/**
 * A note category. color is a string that Color.parseColor reads, such as "#RRGGBB".
 */
public class Category implements Serializable {

    private long id;
    private String name = "";
    private String color = "";

    public Category() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
